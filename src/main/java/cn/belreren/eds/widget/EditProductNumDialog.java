/*
 * Shows an editable quantity with minus and plus controls, plus cancel and confirm buttons, all
 * handled by one onClick that switches on view ID. The steps read the current text, move it by one
 * within 1..maxStock and write it back. Confirm parses the text, shows a toast when the value
 * exceeds the stock or is zero, and otherwise passes it to the subclass's onQuantityConfirmed and
 * closes the dialog.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.belreren.eds.R;

public abstract class EditProductNumDialog extends AlertDialog implements View.OnClickListener {

    private EditText quantityInput;
    /**
     * The starting quantity written into the input; a plus or minus step also falls back to it
     * when the text cannot be parsed.
     */
    private int quantity;
    private int maxStock;
    private Context context;

    public EditProductNumDialog(Context context, int quantity, int maxStock) {
        super(context);
        this.context = context;
        this.quantity = quantity;
        this.maxStock = maxStock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_cart_product_num);
        findViewById(R.id.tv_minus_one_by_one).setOnClickListener(this);
        quantityInput = (EditText) findViewById(R.id.edit_cart_product_sum);
        findViewById(R.id.tv_add_one_by_one).setOnClickListener(this);
        findViewById(R.id.btn_update_product_qty_cancel).setOnClickListener(this);
        findViewById(R.id.btn_update_product_qty_sure).setOnClickListener(this);
        quantityInput.setText(String.valueOf(quantity));
        quantityInput.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int qty;
        switch (v.getId()) {
            case R.id.tv_minus_one_by_one:
                qty = adjustQuantity(false);
                quantityInput.setText(String.valueOf(qty));
                break;
            case R.id.tv_add_one_by_one:
                qty = adjustQuantity(true);
                quantityInput.setText(String.valueOf(qty));
                break;
            case R.id.btn_update_product_qty_cancel:
                dismiss();
                break;
            case R.id.btn_update_product_qty_sure:
                try {
                    // Empty or non-numeric text turns into 0, so the zero check below rejects it.
                    qty = Integer.valueOf(quantityInput.getText().toString());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                // Stock is checked before zero. Example with maxStock 10: input 12 shows the stock
                // toast, input 0 shows the zero toast, and input 4 calls onQuantityConfirmed(4)
                // and then dismisses.
                if (maxStock < qty) {
                    ToastUtils.show(context, "数量不能大于库存数量", 1300);
                } else if (qty == 0) {
                    ToastUtils.show(context, "数量不能为0", 1300);
                } else {
                    onQuantityConfirmed(qty);
                    dismiss();
                }
                break;
        }
    }

    // Returns the current value unchanged when the step would leave the range 1..maxStock
    private int adjustQuantity(boolean isAdd) {
        int value;
        try {
            // Example with maxStock 5: text "5" plus gives 6 > 5, so 5 is kept; empty text with
            // quantity 3 falls back to 3 and plus gives 4.
            value = Integer.valueOf(quantityInput.getText().toString());
        } catch (NumberFormatException e) {
            value = quantity;
        }
        int adjusted;
        if (isAdd)
            adjusted = value + 1;
        else
            adjusted = value - 1;
        if (maxStock < adjusted) {
            adjusted = value;
        } else if (adjusted < 1)
            adjusted = value;
        return adjusted;
    }

    public abstract void onQuantityConfirmed(int quantity);

}
