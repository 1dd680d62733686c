/*
 * Part of the stand-in payment server (see PayServer): bills, recharge, DTH, insurance (issue 9).
 */
package stubserver;

class BillEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
