/*
 * Tests Frame1 against tab-separated dictionary files kept in a "data" directory under the working
 * directory. Each test first deletes that directory, writes the files it needs, then starts the
 * program through its main method and picks out the visible Frame1. Search terms are entered and
 * triggered on the Swing event thread, and the two result panes are read straight afterwards. The
 * window is disposed after each test so the next one starts with a fresh frame.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Frame1Test {
    /**
     * The program reads and creates the same relative path, so tests must run from the directory
     * the program uses.
     */
    Path data = Path.of("data");
    Frame1 frame;

    @BeforeEach
    void clearData() throws Exception {
        if (Files.exists(data)) {
            try (Stream<Path> paths = Files.walk(data)) {
                // Walk lists a directory before its contents, so reverse order deletes files
                // before their folders, including "data" itself.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @AfterEach
    void close() throws Exception {
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
    }

    void dictionary(String name, String... lines) throws Exception {
        Files.createDirectories(data);
        // Each argument becomes one line; fields inside a line are separated by tabs.
        Files.write(data.resolve(name), List.of(lines), StandardCharsets.UTF_8);
    }

    /** Starts the program as its main does and keeps the window it shows. */
    void start() throws Exception {
        Application1.main(new String[0]);
        // Queued after main's task on the FIFO event queue, so once this empty task has run the
        // frame is built and visible.
        SwingUtilities.invokeAndWait(() -> { });
        // Disposed frames from earlier tests stay in getFrames but are no longer visible, so only
        // the new window matches.
        for (Frame f : Frame.getFrames())
            if (f instanceof Frame1 && f.isVisible())
                frame = (Frame1) f;
    }

    List<String> comboItems() {
        List<String> items = new ArrayList<>();
        // Item 0 is the header that counts the dictionaries, such as "2 available".
        for (int i = 0; i < frame.jComboBox1.getItemCount(); i++)
            items.add(frame.jComboBox1.getItemAt(i));
        return items;
    }

    void search(String term, Runnable trigger) throws Exception {
        // Setting the text and triggering the search in one event-thread task means the search
        // sees the new term before this returns.
        SwingUtilities.invokeAndWait(() -> {
            frame.jTextField1.setText(term);
            trigger.run();
        });
    }

    @Test
    void startCreatesDataAndShowsHelpWhenEmpty() throws Exception {
        start();
        assertEquals("Simple Dictionary Application 1.02", frame.getTitle());
        assertTrue(Files.isDirectory(data));
        assertEquals(List.of("0 available"), comboItems());
        assertTrue(frame.jTextPane1.getText().startsWith(" No dictionaries found!"));
    }

    @Test
    void startListsOnlyTxtDictionaries() throws Exception {
        dictionary("english-french.txt", "cat\tchat");
        dictionary("english-german.txt", "cat\tKatze");
        dictionary("notes.csv", "cat,chat");
        start();
        List<String> items = comboItems();
        assertEquals("2 available", items.get(0));
        // Only the .txt files are listed, and their order is not fixed, hence the sort.
        assertEquals(List.of("english-french.txt", "english-german.txt"),
                items.subList(1, items.size()).stream().sorted().toList());
    }

    @Test
    void lookUpFillsBothPanesByButtonAndEnter() throws Exception {
        dictionary("english-french.txt", "cat\tchat\tnoun", "chatter\tbavarder");
        start();
        frame.jComboBox1.setSelectedItem("english-french.txt");
        search("chat", frame.jButton1::doClick);
        // Searching "chat" puts "chatter" in the left pane because its first field starts with the
        // term, and puts the reversed "cat chat noun" line in the right pane.
        assertEquals(" chatter = bavarder\n", frame.jTextPane1.getText());
        assertEquals(" chat = cat noun\n", frame.jTextPane2.getText());
        search("cat", frame.jTextField1::postActionEvent);
        assertEquals(" cat = chat noun\n", frame.jTextPane1.getText());
        // No second field starts with "cat", so the right pane is empty.
        assertEquals("", frame.jTextPane2.getText());
    }

    @Test
    void headerSelectedLooksNothingUp() throws Exception {
        dictionary("english-french.txt", "cat\tchat");
        start();
        frame.jComboBox1.setSelectedItem("english-french.txt");
        search("cat", frame.jButton1::doClick);
        frame.jComboBox1.setSelectedIndex(0);
        // With the header at index 0 selected, the earlier "cat" result stays in the pane.
        search("ca", frame.jButton1::doClick);
        assertEquals(" cat = chat\n", frame.jTextPane1.getText());
    }

    @Test
    void exactMatchesComeFirstAndOnlyPrefixMatchesAreCapped() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 200; i++)
            lines.add("cat" + i + "\tx");
        lines.add("scat\ty");
        lines.add("cat\tchat");
        dictionary("big.txt", lines.toArray(new String[0]));
        // Built directly and never shown; searchfile returns the left pane text at index 0.
        frame = new Frame1();
        String[] left = frame.searchfile("data/big.txt", "cat")[0].split("\n");
        // One exact line plus 150 of the 200 "catN" prefix matches; "scat" does not start with the
        // term.
        assertEquals(151, left.length);
        assertEquals(" cat = chat", left[0]);
        assertEquals(" cat149 = x", left[150]);
    }
}
