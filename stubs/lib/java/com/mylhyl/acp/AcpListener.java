/*
 * Stand-in for the permission-request library com.mylhyl.acp (not served by any registry): the answer.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
