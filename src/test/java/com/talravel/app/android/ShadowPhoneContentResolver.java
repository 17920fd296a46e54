package com.talravel.app.android;

import android.content.ContentResolver;
import android.content.UriPermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.List;

/**
 * Host stand-in (a device part): Robolectric's ContentResolver, plus the persisted URI grants this
 * app has handed to other apps, which the host's missing grants service can't tell and a phone
 * answers from its own. The analytics library reads them on its own thread when it makes its
 * device id; this app grants none.
 */
@Implements(ContentResolver.class)
public class ShadowPhoneContentResolver extends ShadowContentResolver {

    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return Collections.emptyList();
    }
}
