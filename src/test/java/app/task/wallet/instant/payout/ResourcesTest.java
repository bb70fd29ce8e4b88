/*
 * Checks that one Robolectric application resolves the app's strings, colors, int arrays, fonts
 * and raw files, and a theme attribute that the material library supplies, all under the ids the R
 * class declares.
 */
package app.task.wallet.instant.payout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.TypedValue;
import androidx.core.content.res.ResourcesCompat;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk built by scripts/resources.sh answers under the numbers of the hand-written R.java. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appAndLibraryResourcesResolveUnderRJavaIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Task Wallet", context.getString(R.string.app_name));
        assertEquals(0xFFFFFFFF, context.getColor(R.color.white));
        assertEquals(4, context.getResources().getIntArray(R.array.bg_color).length);
        assertNotNull(ResourcesCompat.getFont(context, R.font.nunito_sans_bold));
        try (InputStream in = context.getResources().openRawResource(R.raw.lottie_win)) {
            // Only the first byte of the raw animation is read; a JSON object starts with '{', so
            // this shows the file's contents resolved and not just its id.
            assertEquals('{', in.read());
        }
        // AppTheme's parent comes from material's resources, linked into the same apk
        context.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        // Passing true follows references, so value.data holds the final color and can be compared
        // with colorPrimary; the theme is set first so the lookup walks AppTheme and its parent.
        context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        assertEquals(context.getColor(R.color.colorPrimary), value.data);
    }
}
