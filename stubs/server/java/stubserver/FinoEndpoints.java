/*
 * Part of the stand-in payment server (see PayServer): Fino and credit card payment (issue 7).
 */
package stubserver;

class FinoEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
