// Stand-in for a webcam: chooses webcam-capture's own WebcamDummyDriver (one simulated camera)
// and then starts the game as MiPrimerRobot.main does. Run through Java's source-file mode:
// java -cp "target/classes:target/lib/*" stubs/LanzadorWebcamSimulada.java

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.dummy.WebcamDummyDriver;
import com.telberex.mi1robot.MiPrimerRobot;

public class LanzadorWebcamSimulada {
	public static void main(String[] args) {
		Webcam.setDriver(new WebcamDummyDriver(1));
		MiPrimerRobot.main(args);
	}
}
