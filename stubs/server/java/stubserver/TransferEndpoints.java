/*
 * Part of the stand-in payment server (see PayServer): P2I and Paytm money transfer, shared pickers (issue 6).
 */
package stubserver;

class TransferEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
