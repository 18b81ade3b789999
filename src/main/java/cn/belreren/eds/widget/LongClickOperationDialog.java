/*
 * A small dialog offers two actions. Tapping the favourite text calls onFavoriteClick, and tapping
 * the add-to-cart text calls onAddCartClick. Neither click dismisses the dialog, so subclasses
 * handle closing.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;

public abstract class LongClickOperationDialog extends AlertDialog {

    @BindView(R.id.long_favorite_cart)
    TextView longFavoriteCart;
    @BindView(R.id.long_add_cart)
    TextView longAddCart;

    protected LongClickOperationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.longoperation);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because both text views are null until then.
        bindListeners();
    }

    private void bindListeners() {
        longFavoriteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteClick();
            }
        });
        longAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddCartClick();
            }
        });
    }

    public abstract void onFavoriteClick();

    public abstract void onAddCartClick();
}
