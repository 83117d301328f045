/*
 * Part of the backend stand-in (see BackendServer): industries, merchants, their categories and goods, and delivery addresses.
 */
package backend;

class CommunityApi {

    CommunityApi(BackendServer server) {
    }
}
