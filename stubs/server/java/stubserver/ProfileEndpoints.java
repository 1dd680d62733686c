/*
 * Part of the stand-in payment server (see PayServer): profile, add money, trans wallet, QR, retailers (issue 10).
 */
package stubserver;

class ProfileEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
