/*
 * Renders the guide screen the addon opens for a page, so it can be inspected off a device. The
 * harness invokes the addon, the started guide is built, its visible texts are printed
 * depth-first, and its decor view is drawn into a bitmap written as a PNG under target. Native
 * graphics mode makes the draw produce real pixels.
 */
package com.uc.addon.webpagesave;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.addon.webpage.activity.WebPageGuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the browser, which invokes the addon on a tab with a page, then opens the screen
 * that the addon asked for, prints its texts and writes it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonStart extends AddonHarness {

    @Test
    public void start() throws Exception {
        invoke("https://example.org/news/today", "Today's news");
        Activity screen = launch(WebPageGuideActivity.class);

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The decor view already has its laid-out size from setup, and that size sets the
        // bitmap's.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
