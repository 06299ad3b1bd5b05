// Stand-in for DialogUIItemListener of the DialogUI library (no registry here serves it).
package com.dou361.dialogui.listener;

public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
