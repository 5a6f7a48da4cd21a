/*
 * Confirm handler for the date picker dialog. On invoke it reads the day, month and year from
 * three MutableState holders through accessor functions on DialogsKt and joins them with slashes.
 * It then hands that string to onDateSelected and runs onConfirm.
 */
package com.belbeno.core.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DatePickerConfirmAction implements Function0 {
    public final Function1 onDateSelected;
    public final Function0 onConfirm;
    /**
     * All three states are read during invoke, so the string reflects the values at confirm time,
     * not at construction.
     */
    public final MutableState dayState;
    public final MutableState monthState;
    public final MutableState yearState;

    public DatePickerConfirmAction(Function1 function1, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.onDateSelected = function1;
        this.onConfirm = function0;
        this.dayState = mutableState;
        this.monthState = mutableState2;
        this.yearState = mutableState3;
    }

    @Override
    public final Object invoke() {
        // Formats the picked date as dd/mm/yyyy
        String date = StringsKt.q(2, DialogsKt._access$DatePickerDialog$lambda$5(this.dayState)) + "/"
                + StringsKt.q(2, DialogsKt._access$DatePickerDialog$lambda$8(this.monthState)) + "/"
                + DialogsKt._access$DatePickerDialog$lambda$11(this.yearState);
        // onDateSelected runs before onConfirm, so the receiver already has the date when the
        // confirm step runs.
        this.onDateSelected.invoke(date);
        this.onConfirm.invoke();
        return Unit.INSTANCE;
    }
}
