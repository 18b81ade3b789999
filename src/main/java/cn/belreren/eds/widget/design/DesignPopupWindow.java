/*
 * Shows a small popup menu of fixed size below an anchor view and reports which of its three
 * entries was tapped, as an integer action, to a PopupActionListener. The constructor inflates the
 * layout through data binding and connects every entry to one PopupClickHandler. toggleAtView
 * opens or closes the popup, and setListener must be called before any entry is tapped.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.PublicPopupWindowBinding;
import cn.belreren.eds.utils.AppUtils;

public class DesignPopupWindow extends PopupWindow {

    private TextView publicTextView;
    private TextView privateTextView;
    private TextView deleteTextView;

    private Rect bounds = new Rect();
    private final int[] location = new int[2];

    private PopupActionListener listener;

    public interface PopupActionListener {
        void onAction(int action);
    }

    /**
     * Dismisses the popup first, then maps the tapped entry to action 1 (popup_public), 2
     * (popup_private) or 3 (popup_delete); a click from any other ID only dismisses.
     */
    public class PopupClickHandler {
        public void handleClick(View view) {
            dismiss();
            switch (view.getId()) {
                case R.id.popup_public:
                    listener.onAction(1);
                    break;
                case R.id.popup_private:
                    listener.onAction(2);
                    break;
                case R.id.popup_delete:
                    listener.onAction(3);
                    break;
            }
        }
    }

    public DesignPopupWindow(Context context) {
        super();
        PublicPopupWindowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.public_popup_window, null, false);
        publicTextView = binding.thirdText;
        privateTextView = binding.secondText;
        deleteTextView = binding.firstText;
        binding.setListener(new PopupClickHandler());
        setContentView(binding.getRoot());

        // The size is fixed in dp and converted to pixels, so the popup keeps the same size on
        // screens of any density.
        setWidth(AppUtils.dpToPx(context, 40.0F));
        setHeight(AppUtils.dpToPx(context, 123.0F));

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.design_popup_anim);
    }

    public void toggleAtView(View view) {
        view.getLocationOnScreen(location);
        bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!isShowing()) {
            // Places the popup just below the anchor with the right edges aligned: for an anchor
            // at x=300 that is 40 px wide and a popup 120 px wide, x is 300 - (120 - 40) = 220, so
            // both right edges sit at 340.
            showAtLocation(view, Gravity.NO_GRAVITY, location[0] - (getWidth() - view.getWidth()), location[1] + view.getHeight());
        } else {
            dismiss();
        }
    }

    public void setListener(PopupActionListener listener) {
        this.listener = listener;
    }
}
