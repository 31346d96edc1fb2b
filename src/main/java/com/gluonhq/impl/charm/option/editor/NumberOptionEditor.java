/*
 * Edits a numeric option through a text field, formatting and parsing with a DecimalFormat set up
 * for either integral or decimal input. A TextFormatter filter rejects any edit whose whole text
 * does not parse. It stores each accepted number in numberProperty, setting the updating flag so
 * the property listener does not rewrite the text being typed. Changes made in code go the other
 * way: setValue and property changes format the number into the field. valueProperty must run
 * before any non-empty text is entered, because it creates the numberProperty that the filter
 * writes to.
 */
package com.gluonhq.impl.charm.option.editor;

import com.gluonhq.charm.glisten.control.settings.Option;
import com.gluonhq.charm.glisten.control.settings.OptionEditorBase;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.TextInputControl;

final class NumberOptionEditor extends OptionEditorBase {

    private ObjectProperty<Number> numberProperty;

    private Class<? extends Number> numberType;

    private DecimalFormat format;
    private boolean updating;

    NumberOptionEditor(Option option, TextField editor, Option property) {
        super(option, editor);
        // The number type comes from the third argument's current value, which therefore must be
        // non-null.
        numberType = ((Number) property.valueProperty().getValue()).getClass();
        updating = false;

        EditorSupport.setupEditor((TextInputControl) getEditor());

        // Number formatting
        format = (DecimalFormat) NumberFormat.getNumberInstance();
        if (numberType == byte.class || numberType == Byte.class ||
                numberType == short.class || numberType == Short.class ||
                numberType == int.class || numberType == Integer.class ||
                numberType == long.class || numberType == Long.class ||
                numberType == BigInteger.class) {
            format.setParseIntegerOnly(true);
            format.setMaximumFractionDigits(0);
            format.setGroupingUsed(false);
            format.setDecimalSeparatorAlwaysShown(false);
            format.setParseBigDecimal(numberType == BigInteger.class);
            ((TextField) getEditor()).setTextFormatter(new TextFormatter<>(change -> {
                // An empty field is accepted without updating numberProperty, so clearing the text
                // keeps the last stored number.
                if (change.getControlNewText().isEmpty()) {
                    return change;
                }
                ParsePosition parsePosition = new ParsePosition( 0 );
                Number number = format.parse( change.getControlNewText(), parsePosition );
                // The parse must consume all the text: for "12a" it stops at index 2, which is
                // less than 3, so the edit is rejected and the field keeps its previous text.
                if ( number == null || parsePosition.getIndex() < change.getControlNewText().length()) {
                    return null;
                } else {
                    updating = true;
                    // Long types keep longValue, BigInteger keeps the whole number, and every
                    // other integral type is stored as intValue.
                    if (numberType == long.class || numberType == Long.class) {
                        numberProperty.setValue(number.longValue());
                    } else if (numberType == BigInteger.class) {
                        numberProperty.setValue(((BigDecimal) number).toBigInteger());
                    } else {
                        numberProperty.setValue(number.intValue());
                    }
                    updating = false;
                    return change;
                }
            }));
        } else {
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(Integer.MAX_VALUE);
            ((TextField) getEditor()).setTextFormatter(new TextFormatter<>(change -> {
                if (change.getControlNewText().isEmpty()) {
                    return change;
                }
                ParsePosition parsePosition = new ParsePosition( 0 );
                // The text is upper-cased under Locale.ROOT before parsing, but the completeness
                // check compares against the original text's length.
                Number number = format.parse( change.getControlNewText().toUpperCase(Locale.ROOT), parsePosition );
                if ( number == null || parsePosition.getIndex() < change.getControlNewText().length()) {
                    return null;
                } else {
                    updating = true;
                    // Decimal input is always stored as a Double, whatever numberType is.
                    numberProperty.setValue(number.doubleValue());
                    updating = false;
                    return change;
                }
            }));
        }
    }

    /**
     * setText passes through the formatter filter, which reparses the formatted text and stores
     * that result in numberProperty.
     */
    private void displayNumber(Number value) {
        ((TextField) getEditor()).setText(format.format(value));
    }

    @Override
    public Object getValue() {
        // This is null until valueProperty has been called.
        return numberProperty.get();
    }

    @Override
    public void setValue(Object value) {
        displayNumber((Number) value);
    }

    @Override
    public Property valueProperty() {
        // The property is created lazily on first call, and its listener skips its update while
        // updating is set, so a value stored by the filter does not reformat the text mid-edit.
        if (numberProperty == null) {
            numberProperty = new SimpleObjectProperty<>();
            numberProperty.addListener((obs, ov, nv) -> {
                if (nv != null && format != null && !updating) {
                    displayNumber(nv);
                }
            });
        }
        return numberProperty;
    }


}
