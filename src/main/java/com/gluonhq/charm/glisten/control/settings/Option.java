/*
 * One option's value, text or a number, held in a property that an editor binds to.
 */
package com.gluonhq.charm.glisten.control.settings;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class Option {

    private final ObjectProperty<Object> value;

    public Option(Object value) {
        this.value = new SimpleObjectProperty<>(value);
    }

    public ObjectProperty<Object> valueProperty() {
        return value;
    }
}
