/*
 * Drives FDCActivity's global-layout listener by shrinking the shadow display and checks the
 * keyboard events recorded in QtSide.calls. It also checks the screen size, status bar and density
 * getters and the show and hide keyboard calls.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

/** The keyboard listener and the screen measures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QtSide.ShadowFDCActivity.class})
public class KeyboardTest
{
    @Test
    public void keyboardAndScreen()
    {
        QtSide.calls.clear();
        FDCActivity activity = QtSide.startApp().get();
        ViewTreeObserver layout = activity.getWindow().getDecorView().getViewTreeObserver();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // 320 × 470 at 160 dpi is the default display Robolectric provides.
        assertEquals(320, activity.getWidth());
        assertEquals(470, activity.getHeight());
        assertEquals(activity.statusBarHeight, activity.getStatusBarHeight());
        assertTrue(activity.getStatusBarHeight() > 0);
        // 160 dpi over 25.4 mm per inch is about 6.3 pixels per millimetre.
        assertEquals(160 / 25.4f, activity.pixelDencity(), 0.01f);

        // The keyboard takes 300 of the 470 pixels, then a small change that is no keyboard, then it closes.
        display.setHeight(170);
        layout.dispatchOnGlobalLayout();
        // 470 − 170 = 300 pixels taken by the keyboard.
        assertEquals(300, activity.getKeyboardHeight());
        display.setHeight(450);
        layout.dispatchOnGlobalLayout();
        layout.dispatchOnGlobalLayout();
        // At height 450 only 20 pixels are lost, which is read as closed, and the event repeats
        // the last keyboard height of 300; the second dispatch, with nothing changed, adds no
        // call.
        assertEquals(Arrays.asList("keyboardVisibleChanged true 300", "keyboardVisibleChanged false 300"), QtSide.calls);

        EditText field = new EditText(activity);
        activity.setContentView(field);
        // Focus on the field gives the keyboard calls a view to act on.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.showKeyboard();
        assertTrue(shadowOf(input).isSoftInputVisible());
        activity.hideKeyboard();
        assertFalse(shadowOf(input).isSoftInputVisible());
    }
}
