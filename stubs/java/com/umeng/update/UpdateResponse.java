// Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse: the description of a new
// version. There is no update server, so none is ever made.
package com.umeng.update;

public class UpdateResponse {

    private UpdateResponse() {
    }
}
