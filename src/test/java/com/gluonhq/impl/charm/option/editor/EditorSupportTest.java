/*
 * Tests that createEditor links an option and the TextField from getEditor both ways, for text,
 * whole and decimal numbers. Each test edits through the field, the option's property or setValue
 * and checks the other side. Number tests cover how refused text, cleared text and the stored
 * number type are handled. A headless JavaFX toolkit is started once for the class, and the window
 * test runs its body on the FX thread through onFx.
 */
package com.gluonhq.impl.charm.option.editor;

import static org.junit.Assert.assertEquals;

import com.gluonhq.charm.glisten.control.settings.Option;
import com.gluonhq.charm.glisten.control.settings.OptionEditorBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditorSupportTest {

    @BeforeClass
    public static void startFx() {
        // A fixed default locale keeps the expected decimal texts such as "1.5" independent of the
        // machine running the tests.
        Locale.setDefault(Locale.US);
        // These properties pick the headless Monocle platform and software rendering, so they must
        // be set before Platform.startup runs.
        System.setProperty("glass.platform", "Monocle");
        System.setProperty("monocle.platform", "Headless");
        System.setProperty("prism.order", "sw");
        Platform.startup(() -> { });
    }

    /**
     * get blocks until the FX thread has run the task and rethrows any failure inside it, wrapped
     * in an ExecutionException, so the test fails too.
     */
    private static void onFx(Runnable runnable) throws Exception {
        FutureTask<Void> task = new FutureTask<>(runnable, null);
        Platform.runLater(task);
        task.get();
    }

    /**
     * The cast holds because createEditor builds every editor on a new TextField.
     */
    private static TextField field(OptionEditorBase editor) {
        return (TextField) editor.getEditor();
    }

    @Test
    public void textOptionIsEditedBothWays() {
        Option option = new Option("one");
        OptionEditorBase editor = EditorSupport.createEditor(option);
        assertEquals("one", field(editor).getText());
        field(editor).setText("two");
        assertEquals("two", option.valueProperty().get());
        option.valueProperty().set("three");
        assertEquals("three", field(editor).getText());
        editor.setValue("four");
        assertEquals("four", option.valueProperty().get());
        assertEquals("four", editor.getValue());
    }

    @Test
    public void integralOptionIsEditedBothWays() {
        Option option = new Option(42);
        OptionEditorBase editor = EditorSupport.createEditor(option);
        assertEquals("42", field(editor).getText());
        // "42" plus "7" gives "427", and the option must hold Integer 427, since the boxed literal
        // would not equal a Long.
        field(editor).appendText("7");
        assertEquals(427, option.valueProperty().get());
        option.valueProperty().set(1000);
        assertEquals("1000", field(editor).getText());
    }

    @Test
    public void decimalOptionIsEditedBothWays() {
        Option option = new Option(1.5);
        OptionEditorBase editor = EditorSupport.createEditor(option);
        assertEquals("1.5", field(editor).getText());
        // "1.5" plus "5" gives "1.55", held as the Double 1.55.
        field(editor).appendText("5");
        assertEquals(1.55, option.valueProperty().get());
        option.valueProperty().set(2.25);
        assertEquals("2.25", field(editor).getText());
        editor.setValue(1.23456);
        assertEquals(1.23456, option.valueProperty().get());
    }

    @Test
    public void textThatDoesNotParseIsRefusedAndEmptyKeepsTheNumber() {
        Option option = new Option(12);
        TextField field = field(EditorSupport.createEditor(option));
        // Appending "a" to "12" must be refused, leaving both the text and the option at 12, while
        // clearing is allowed but still leaves 12 in the option.
        field.appendText("a");
        assertEquals("12", field.getText());
        assertEquals(12, option.valueProperty().get());
        field.clear();
        assertEquals("", field.getText());
        assertEquals(12, option.valueProperty().get());
    }

    @Test
    public void longOptionKeepsLongAndIntegerOptionStoresInteger() {
        Option longOption = new Option(5L);
        field(EditorSupport.createEditor(longOption)).setText("6");
        // A Long option stays Long, a short option comes back as Integer 6, and 12345678901 is
        // beyond int range, so only a BigInteger holds it.
        assertEquals(6L, longOption.valueProperty().get());
        Option shortOption = new Option((short) 5);
        field(EditorSupport.createEditor(shortOption)).setText("6");
        assertEquals(6, shortOption.valueProperty().get());
        Option bigOption = new Option(BigInteger.ONE);
        field(EditorSupport.createEditor(bigOption)).setText("12345678901");
        assertEquals(new BigInteger("12345678901"), bigOption.valueProperty().get());
    }

    @Test
    public void decimalOptionParsesALowerCaseExponent() {
        Option option = new Option(1.5);
        TextField field = field(EditorSupport.createEditor(option));
        field.setText("1e3");
        assertEquals(1000.0, option.valueProperty().get());
    }

    @Test
    public void exampleWindowPrintsEachNewValue() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream standardOut = System.out;
        // Autoflush is on so each println from the example's listeners reaches the buffer; the
        // finally block restores the real stream even if the run fails.
        System.setOut(new PrintStream(out, true));
        try {
            onFx(() -> {
                Stage stage = new Stage();
                new OptionEditorsExample().start(stage);
                // Child 1 is the editor for the option 42, because the example adds its options in
                // the order text, 42, 1.5.
                TextField integral = (TextField) stage.getScene().getRoot().getChildrenUnmodifiable().get(1);
                // The refused "a" prints nothing, and "1" turns "42" into "421", printed once, so
                // the output is exactly one line.
                integral.appendText("a");
                integral.appendText("1");
                stage.close();
            });
        } finally {
            System.setOut(standardOut);
        }
        assertEquals("421" + System.lineSeparator(), out.toString());
    }
}
