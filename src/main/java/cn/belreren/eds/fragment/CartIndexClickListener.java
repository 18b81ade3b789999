/*
 * Delete-dialog listener bound to one DeleteDialog; the index the dialog reports is passed,
 * together with that dialog, to CartFragmentV2's static dismissDialog, so no fragment instance is
 * held.
 */
package cn.belreren.eds.fragment;

import cn.belreren.eds.widget.DeleteDialog;

final class CartIndexClickListener implements DeleteDialog.DeleteDialogListener {
    private final DeleteDialog dialog;

    private CartIndexClickListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    public static DeleteDialog.DeleteDialogListener create(DeleteDialog deleteDialog) {
        return new CartIndexClickListener(deleteDialog);
    }

    @Override
    public void onClick(int i) {
        CartFragmentV2.dismissDialog(this.dialog, i);
    }
}
