// Stand-in for Toasty (es.dmoral.toasty): toasts showing the text on a coloured card, one colour per kind,
// with a sign before the text when asked for an icon.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int INFO = 0xFF3F51B5, ERROR = 0xFFD50000, SUCCESS = 0xFF388E3C, WARNING = 0xFFFFA900,
            NORMAL = 0xFF353A3E;

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "ⓘ " : null, INFO, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "✖ " : null, ERROR, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "✔ " : null, SUCCESS, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "⚠ " : null, WARNING, duration);
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, null, NORMAL, Toast.LENGTH_SHORT);
    }

    /**
     * The icon is a text sign and the card a rounded colour shape here, whereas the library lays
     * out an icon image beside the text on a tinted frame.
     */
    private static Toast custom(Context context, CharSequence message, String icon, int color, int duration) {
        // Made by makeText, so the toast keeps its text; the card view then replaces its look.
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setColor(color);
        card.setCornerRadius(24 * density);
        TextView view = new TextView(context);
        view.setBackground(card);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        view.setText(icon == null ? message : icon + message);
        toast.setView(view);
        return toast;
    }
}
