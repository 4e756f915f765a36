/*
 * Launches TalkDetailActivity directly with the same bundle shape the lists pass: a title, content
 * encrypted with the test KEY and IV, and a thumb type. The tests check decryption, the turning of
 * entity codes into characters for type 3 content, and that the font size and background chosen in
 * the settings dialog carry over to a new instance. MainActivity is started before each test, so
 * the app's startup has run first.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.KEY;
import static com.elteza.babybook.AppTestSupport.IV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.elteza.babybook.modules.activity.TalkDetailActivity;
import com.elteza.common.util.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TalkDetailActivityTest {

    @Before
    public void startApp() {
        AppTestSupport.startMain();
    }

    private static TalkDetailActivity open(String title, String content, int type) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("key_bundle_title", title);
        // The content is stored encrypted, so the activity must decrypt it to show the plain text
        // asserted below.
        bundle.putString("key_bundle_content", CryptoUtils.encrypt(content, KEY, IV));
        bundle.putInt("key_bundle_thum", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkDetailActivity.class)
                .putExtra("intent_key_type", bundle);
        TalkDetailActivity activity = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    private static String content(TalkDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_content)).getText().toString();
    }

    private static Dialog openSettings(TalkDetailActivity activity) {
        activity.findViewById(R.id.txt_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheDecryptedStoryWithNoDialogOverIt() throws Exception {
        TalkDetailActivity activity = open("小兔子", "从前有一只小兔子。", 1);
        assertEquals("小兔子", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("从前有一只小兔子。", content(activity));
        // Loading leaves a dialog behind that is no longer showing. showLoading brings it back
        // with its avi spinner visible.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.showLoading();
        assertEquals("a second show spins again", View.VISIBLE,
                ShadowDialog.getLatestDialog().findViewById(R.id.avi).getVisibility());

        // For type 3, entity names without "&", such as "eacute;" and "mdash;", become "é" and
        // "—". The type 1 story above is shown as written.
        TalkDetailActivity foreign = open("Cafe", "Cafeacute; mdash; ldquo;Hi", 3);
        assertTrue(content(foreign), content(foreign).startsWith("Café — “Hi"));
    }

    @Test
    public void entitiesAtEitherEndOrWithTheirAmpersandShowRight() throws Exception {
        // The cases cover an entity at the end, one at the start, one that keeps its "&", two on
        // both sides of a word, and a mix. For example, "ldquo;hirdquo;" gives "“hi”". The result
        // is trimmed before comparing.
        String[][] cases = {
                {"Un petit cafeacute;", "Un petit café"},
                {"Eacute;mile", "Émile"},
                {"caf&eacute; au lait", "café au lait"},
                {"ldquo;hirdquo;", "“hi”"},
                {"Voilagrave; mdash; lsquo;petitrsquo; middot; bdquo;Neinldquo;", "Voilà — ‘petit’ · „Nein“"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], content(open("t", c[0], 3)).trim());
        }
    }

    @Test
    public void fontSizeStepsAndIsKept() throws Exception {
        TalkDetailActivity activity = open("t", "text", 1);
        Dialog dialog = openSettings(activity);
        // Two presses of the larger-font button end at 26 sp. The size is compared in pixels
        // through applyDimension, with 0.01 of tolerance.
        dialog.findViewById(R.id.btn_font_big).performClick();
        dialog.findViewById(R.id.btn_font_big).performClick();
        dialog.dismiss();
        AppTestSupport.idle();
        float size26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26,
                activity.getResources().getDisplayMetrics());
        assertEquals(size26, ((TextView) activity.findViewById(R.id.txt_content)).getTextSize(), 0.01);

        TalkDetailActivity next = open("t2", "text2", 1);
        // A new activity also starts at 26 sp, so the chosen size is kept outside the activity.
        assertEquals(size26, ((TextView) next.findViewById(R.id.txt_content)).getTextSize(), 0.01);
    }

    @Test
    public void swatchChangesTheBackgroundAndIsKept() throws Exception {
        TalkDetailActivity activity = open("t", "text", 1);
        int navy = activity.getResources().getColor(R.color.c_031634);
        Dialog dialog = openSettings(activity);
        // The second swatch applies at once, while the dialog is still open: it sets the
        // background to c_031634 and the text to white_alpha_240.
        dialog.findViewById(R.id.btn_screen_2).performClick();
        assertEquals(navy, ((ColorDrawable) activity.findViewById(R.id.container).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.white_alpha_240),
                ((TextView) activity.findViewById(R.id.txt_content)).getCurrentTextColor());
        dialog.dismiss();
        AppTestSupport.idle();

        TalkDetailActivity next = open("t2", "text2", 1);
        // A new instance opens with the same background, so the swatch choice is kept too.
        assertEquals(navy, ((ColorDrawable) next.findViewById(R.id.container).getBackground()).getColor());
    }
}
