/*
 * Checks that a reason list put into ReasonCache under a key comes back after the cache saves into
 * a Bundle, is cleared, and restores from that Bundle once it has passed through a Parcel. The
 * nested Reason supplies the parcel form that the Bundle needs to flatten and rebuild the list.
 */
package com.milavan.middleware.common.cache;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Cached reason lists come back after the saved state went through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ReasonCacheTest {

    @Test
    public void reasonsSurviveSavedStateRoundTrip() {
        // Key 3 is the same key read back by getReasonList in the assertion.
        ReasonCache.putReasonList(3, Collections.<ReasonCache.IReason>singletonList(new Reason("R01", "客户拒收")));
        Bundle outState = new Bundle();
        ReasonCache.onSaveInstanceState(outState);
        // Clearing first means the assertion can only pass through the restored state, not through
        // the list still held in memory.
        ReasonCache.clearReason();

        // Writing and reading through a Parcel forces each Reason to be flattened and rebuilt by
        // CREATOR; setDataPosition(0) rewinds before reading, and the test class loader lets
        // readBundle find Reason.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(outState);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        ReasonCache.onRestoreInstanceState(restored);

        assertEquals("客户拒收", ReasonCache.getReasonList(3).get(0).getReasonText());
    }

    static class Reason implements ReasonCache.IReason {
        final String code;
        final String text;

        Reason(String code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getReasonCode() { return code; }
        public String getReasonText() { return text; }
        public boolean enable() { return true; }
        public int describeContents() { return 0; }

        /**
         * Fields are written as code then text, and createFromParcel reads them in that same
         * order; swapping one side would swap code and text.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(text);
        }

        public static final Parcelable.Creator<Reason> CREATOR = new Parcelable.Creator<Reason>() {
            public Reason createFromParcel(Parcel in) { return new Reason(in.readString(), in.readString()); }
            public Reason[] newArray(int size) { return new Reason[size]; }
        };
    }
}
