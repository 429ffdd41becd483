package com.talnotra.xumguiyang.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The money screens as a user reaches them: the Me tab of the home screen, list rows, dialogs. */
public final class MoneyScreens {
    private MoneyScreens() {
    }

    /** Starts the program's home screen and clicks its Me tab. */
    static MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        TestSupport.settle();
        return main;
    }

    /** Clicks entry row of the Me tab (MyFragment's order: 0 score, 3 bank cards, 4 WeChat) and starts what it opens. */
    static <T extends Activity> T meEntry(int row, Class<T> screen) throws Exception {
        MainActivity main = meTab();
        clickRow((RecyclerView) main.findViewById(R.id.fragment_my_function_rlst), row + 1);
        return next(main, screen);
    }

    /** Starts the activity that the caller started last, with the caller's intent. */
    static <T extends Activity> T next(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) throw new AssertionError("started " + intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void clickRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.settle();
    }

    static View rowView(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The dialog of this kind shown last, once it shows. */
    public static Dialog dialog(Class<? extends Dialog> kind) throws Exception {
        TestSupport.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the text into the field of the dialog of this kind and clicks its confirm button. */
    public static void confirm(Class<? extends Dialog> kind, int field, String text) throws Exception {
        Dialog dialog = dialog(kind);
        ((TextView) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.ok_txt).performClick();
        TestSupport.settle();
    }
}
