/*
 * Part of the stand-in payment server (see PayServer): My Transactions and mATM (issue 5).
 */
package stubserver;

class TransactionEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
