/*
 * Single callback through which a finished request hands its result Bundle back.
 */
package com.welnovo.lic.callback;

import android.os.Bundle;

public interface ResponseCallback {
    void onResponse(Bundle result);
}
