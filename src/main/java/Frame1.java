/*
 * Builds a Swing window for looking up words in tab-separated dictionary files kept in a "data"
 * folder under the working directory. Construction lays out the widgets and then lists the
 * folder's .txt files in a combo box. Pressing Enter in the text field or clicking Search goes
 * through a listener adapter to params, which runs searchfile on the chosen file. searchfile
 * splits each line with cols and matches the query against the first and second columns. The two
 * result strings fill two side-by-side read-only panes, with exact matches first and prefix
 * matches after.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

class Frame1 extends JFrame {
    JPanel contentPane;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * When cbInit runs, it adds a count label before any file names, so the initial selection is
     * that label rather than a dictionary.
     */
    JComboBox<String> jComboBox1 = new JComboBox<>();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Holds column-one matches and any status or error text; jTextPane2 holds column-two matches.
     */
    JTextPane jTextPane1 = new JTextPane();
    JTextPane jTextPane2 = new JTextPane();
    TitledBorder titledBorder1 = new TitledBorder("");

    public Frame1() {
        try {
            this.setDefaultCloseOperation(EXIT_ON_CLOSE);
            // The widgets must be laid out before cbInit fills the combo box and text pane and
            // requests focus; any exception is only printed, so the frame still exists
            // half-initialised.
            jbInit();
            cbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cbInit() throws Exception {
        File filed = new File("data");
        if (!filed.exists() || filed.isDirectory()) {
            filed.mkdir();
        }
        // Checked again after the mkdir attempt, because mkdir may fail and leave no usable
        // directory.
        if (filed.exists() && filed.isDirectory()) {
            String files[] = filed.list();
            // An empty folder gets a help message in the left pane instead of a file list.
            if (files.length == 0) {
                jComboBox1.addItem("0 available");
                String cc = "";
                cc += " No dictionaries found!\n";
                cc += " Copy dictionaries into \"data\" directory.\n";
                cc += " For example copy english-french.txt file\n into \"data\" directory \n and restart this application.\n";
                cc += " You can download many free dictionaries at:\n http://www.dicts.info/uddl.php";
                jTextPane1.setText(cc);
            } else {
                // A first pass counts matching names so that the count label can be added before
                // the names themselves.
                int p = 0;
                for (int i = 0; i < files.length; i++) {
                    // Any name containing ".txt" anywhere counts, not only names ending in it.
                    if (files[i].indexOf(".txt") >= 0)
                        p++;
                }
                jComboBox1.addItem(p + " available");

                for (int i = 0; i < files.length; i++) {
                    if (files[i].indexOf(".txt") >= 0) {
                        jComboBox1.addItem(files[i]);
                    }
                }
            }
            jTextField1.requestFocus();
        } else {
            jComboBox1.addItem("0 available");
            jTextPane1.setText("Data directory could not be created!");
        }
    }

    void jButton1_actionPerformed(ActionEvent e) {
        params();
    }

    void jTextField1_actionPerformed(ActionEvent e) {
        params();
    }

    public void params() {
        String file = (String) jComboBox1.getSelectedItem();
        // Skips a null selection and the count label, since neither contains ".txt", so nothing
        // happens until a dictionary file is picked.
        if (file != null && file.indexOf(".txt") >= 0) {
            // A column-two list stays null after a read error, and setText then receives null for
            // the right pane.
            String result[] = searchfile("data/" + file, jTextField1.getText());
            jTextPane1.setText(result[0]);
            jTextPane2.setText(result[1]);
            jTextField1.requestFocus();
            jTextField1.selectAll();
            // Both panes scroll back to the top so that the best matches show first after each
            // search.
            jScrollPane1.getVerticalScrollBar().setValue(0);
            jScrollPane2.getVerticalScrollBar().setValue(0);
        }
    }

    /**
     * Returns column-one results in [0] and column-two results in [1]. If reading fails, the error
     * is printed and put in [0], and [1] stays null. An empty search is a prefix of every entry,
     * so up to 150 per side are listed.
     */
    public String[] searchfile(String file, String search) {
        String[] result = new String[2];
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "UTF-8"));

            // st1o and st2o collect exact matches without a limit; st1 and st2 collect prefix
            // matches and are appended after them.
            StringBuffer st1o = new StringBuffer();
            StringBuffer st2o = new StringBuffer();
            StringBuffer st1 = new StringBuffer();
            StringBuffer st2 = new StringBuffer();

            String a[];
            String strLine;
            String word;
            int p1 = 0;
            int p2 = 0;
            while ((strLine = br.readLine()) != null) {

                // The added tab closes the last column, so a line "cat\tchat" becomes
                // "cat\tchat\t" and cols can read "chat" as column two.
                a = cols(strLine + "\t");

                // A substring that occurs in the column only after its start passes this test but
                // fails both branches below, so it is dropped.
                if (a[0].indexOf(search) >= 0) {
                    if (a[0].equals(search)) {
                        word = a[0] + " = " + a[1] + " " + a[2] + " " + a[3];
                        // Trim removes the trailing spaces left by empty columns: {cat, chat, "",
                        // ""} gives "cat = chat  ", which becomes " cat = chat\n".
                        word = " " + word.trim() + "\n";
                        st1o.append(word);
                    } else if (a[0].indexOf(search) == 0 && p1 < 150) {
                        word = a[0] + " = " + a[1] + " " + a[2] + " " + a[3];
                        word = " " + word.trim() + "\n";
                        st1.append(word);
                        p1++;
                    }
                }
                // Mirrors the column-one search with the columns swapped, so "chat" is listed as
                // "chat = cat".
                if (a[1].indexOf(search) >= 0) {
                    if (a[1].equals(search)) {
                        word = a[1] + " = " + a[0] + " " + a[2] + " " + a[3];
                        word = " " + word.trim() + "\n";
                        st2o.append(word);
                    } else if (a[1].indexOf(search) == 0 && p2 < 150) {
                        word = a[1] + " = " + a[0] + " " + a[2] + " " + a[3];
                        word = " " + word.trim() + "\n";
                        st2.append(word);
                        p2++;
                    }
                }

            }
            // Exact matches are placed ahead of prefix matches in each result.
            st1o.append(st1.toString());
            st2o.append(st2.toString());
            result[0] = st1o.toString();
            result[1] = st2o.toString();
            br.close();
        } catch (IOException ex) {
            System.out.println("Error: " + ex);
            result[0] = " Error: " + ex;
        }
        return result;
    }

    /**
     * Splits a line into four columns at tabs, and columns without a closing tab come back as "".
     * For example, "cat\tchat\tn\t" gives {cat, chat, n, ""}. Text after a fourth tab is ignored.
     */
    public static String[] cols(String value) {
        String[] a = new String[4];
        a[0] = "";
        a[1] = "";
        int p1 = 0, p2 = 0;
        p1 = value.indexOf("\t");
        // Requiring p1 > 0 means a line that starts with a tab leaves all four columns empty, and
        // such a line can then only exactly match an empty search.
        if (p1 > 0)
            a[0] = value.substring(0, p1);
        p2 = value.indexOf("\t", p1 + 1);
        if (p1 > 0 && p2 > 0) {
            a[1] = value.substring(p1 + 1, p2);
            p1 = p2;
        }
        // Each later column is read from the tab where the previous one ended, and it stays empty
        // once any tab is missing.
        p2 = value.indexOf("\t", p1 + 1);
        if (p1 > 0 && p2 > 0) {
            a[2] = value.substring(p1 + 1, p2);
            p1 = p2;
        } else {
            a[2] = "";
        }
        p2 = value.indexOf("\t", p1 + 1);
        if (p1 > 0 && p2 > 0) {
            a[3] = value.substring(p1 + 1, p2);
            p1 = p2;
        } else {
            a[3] = "";
        }
        return a;
    }

    /**
     * Places a gray top bar holding the label, combo box, field and button above a grid that holds
     * the two scrolling result panes.
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(600, 420));
        this.setTitle("Simple Dictionary Application 1.02");
        jPanel1.setLayout(borderLayout2);
        jPanel2.setBackground(Color.lightGray);
        jPanel2.setBorder(null);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setBorder(null);
        // A default GridLayout puts every component in one row, so the two scroll panes sit side
        // by side at equal width.
        jPanel3.setLayout(gridLayout1);
        jButton1.setText("Search");
        jButton1.addActionListener(new Frame1_jButton1_actionAdapter(this));
        jLabel1.setText("Dictionary");
        jTextField1.setPreferredSize(new Dimension(100, 25));
        jTextField1.addActionListener(new Frame1_jTextField1_actionAdapter(this));
        jButton1.setPreferredSize(new Dimension(80, 25));
        jComboBox1.setPreferredSize(new Dimension(190, 25));
        jTextPane1.setBorder(null);
        jTextPane1.setEditable(false);
        jTextPane1.setFont(new java.awt.Font("Default", java.awt.Font.PLAIN, 12));
        jTextPane2.setFont(new java.awt.Font("Default", java.awt.Font.PLAIN, 12));
        jTextPane2.setBorder(null);
        jTextPane2.setEditable(false);
        jScrollPane1.setBorder(null);
        jScrollPane1.setDoubleBuffered(true);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane2.setBorder(null);
        jScrollPane2.setDoubleBuffered(true);
        contentPane.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jLabel1);
        jPanel2.add(jComboBox1);
        jPanel2.add(jTextField1);
        jPanel2.add(jButton1);
        jPanel3.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jTextPane1);
        jPanel3.add(jScrollPane2, null);
        jScrollPane2.getViewport().add(jTextPane2);
    }
}

/**
 * Forwards Search button clicks to Frame1, which ends in params.
 */
class Frame1_jButton1_actionAdapter implements ActionListener {
    private Frame1 adaptee;

    Frame1_jButton1_actionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}

/**
 * Forwards Enter in the text field to Frame1, giving it the same search path as the button.
 */
class Frame1_jTextField1_actionAdapter implements ActionListener {
    private Frame1 adaptee;

    Frame1_jTextField1_actionAdapter(Frame1 adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
