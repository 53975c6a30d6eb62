/*
 * Test helpers that render a laid-out view into a PNG under target/screenshots and collect the
 * visible texts of a view tree in depth-first order. Each text is labelled with the view's class
 * name and its resource id name.
 */
package com.talravel.benefittoagritrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: draw a view into a PNG, and list the texts a screen shows. */
public final class Screens {
    private Screens() {}

    /** Draws {@code view} (already laid out) into a PNG; needs @GraphicsMode(NATIVE). */
    public static File capture(View view, String name) throws IOException {
        // A zero-size view would make createBitmap throw, so a clearer error is raised first.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("view not laid out: " + view);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress reports an encoding failure by returning false rather than throwing.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Bitmap.compress failed");
            }
        }
        return out;
    }

    /** Visible texts (TextViews, buttons, toolbar titles), depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // E.g. a Button with id btn_ok showing OK gives "Button#btn_ok: OK".
            out.add(v.getClass().getSimpleName() + idName(v) + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        // Views without an id report NO_ID (-1), and 0 is treated as no id as well.
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return "";
        }
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
