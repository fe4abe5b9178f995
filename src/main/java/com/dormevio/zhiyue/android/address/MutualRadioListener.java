/*
 * Keeps two radio buttons mutually exclusive. Registered as the checked-change listener on both,
 * it unchecks the other one whenever one becomes checked, then tells an optional listener which
 * button won.
 */
package com.dormevio.zhiyue.android.address;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public class MutualRadioListener implements CompoundButton.OnCheckedChangeListener {
    private RadioButton firstRadio;
    private RadioButton secondRadio;

    private CheckedListener listener;

    public MutualRadioListener(RadioButton first, RadioButton second) {
        firstRadio = first;
        secondRadio = second;
        bindListeners();
    }

    public void setListener(CheckedListener listener) {
        this.listener = listener;
    }

    private void bindListeners() {
        if (firstRadio != null) {
            firstRadio.setOnCheckedChangeListener(this);
        }
        if (secondRadio != null) {
            secondRadio.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other button fires this method again with isChecked false, which matches
        // neither branch, so the calls do not loop.
        if (buttonView == firstRadio && isChecked) {
            secondRadio.setChecked(false);

            // The listener hears only about a button becoming checked, never about one being
            // unchecked.
            if (listener != null) {
                listener.onFirstChecked();
            }
        }

        if (buttonView == secondRadio && isChecked) {
            firstRadio.setChecked(false);

            if (listener != null) {
                listener.onSecondChecked();
            }
        }
    }

    public interface CheckedListener {
        void onFirstChecked();

        void onSecondChecked();
    }
}
