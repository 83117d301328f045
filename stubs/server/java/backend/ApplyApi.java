/*
 * Part of the backend stand-in (see BackendServer): housing applications, their co-applicants, districts and streets, and the publicity lists.
 */
package backend;

class ApplyApi {

    ApplyApi(BackendServer server) {
    }
}
