/*
 * Part of the stand-in payment server (see PayServer): Express DMT, Fast Disbursal, KYC (issue 8).
 */
package stubserver;

class ExpressDmtEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
