/*
 * Starts the program by building and showing a screen-centred Frame1 on the Swing event thread.
 */
import javax.swing.SwingUtilities;

public class Application1 {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            Frame1 frame = new Frame1();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
