// Stand-in for androidx.activity.result.ActivityResult (R8 field names): o = result code, p = returned Intent (nullable).
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int o;
    public final Intent p;

    public ActivityResult(int resultCode, Intent data) {
        this.o = resultCode;
        this.p = data;
    }
}
