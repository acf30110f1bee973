/*
 * Tests FTPUtil's reply parsing. readLine is checked over a loopback socket pair that the test
 * writes to directly, and the PASV, reply-code and digit helpers are checked on fixed strings.
 */
import static org.junit.Assert.*;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class FTPUtilTest {

	@Test
	public void readLineReadsOneReplyLineFromTheServer() throws Exception {
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket client = new Socket(listener.getInetAddress(), listener.getLocalPort());
		Socket server = listener.accept();
		// The 300 ms read timeout turns a stalled server into a null from readLine instead of a
		// blocked test.
		client.setSoTimeout(300);
		InputStreamReader in = new InputStreamReader(client.getInputStream(), "US-ASCII");
		OutputStream out = server.getOutputStream();
		String longLine = new String(new char[130]).replace('\0', 'x');
		// The leading CRLF yields no empty line, and the 130-character line comes back as 120
		// characters, then the remaining 10.
		out.write(("\r\n220 Ready\r\n331 Password\r\n" + longLine + "\r\n").getBytes("US-ASCII"));
		assertEquals("220 Ready", FTPUtil.readLine(in));
		assertEquals("331 Password", FTPUtil.readLine(in));
		assertEquals(longLine.substring(0, 120), FTPUtil.readLine(in));
		assertEquals("xxxxxxxxxx", FTPUtil.readLine(in));
		// The server stalls before a line, then in the middle of one.
		assertNull(FTPUtil.readLine(in));
		out.write("220 Rea".getBytes("US-ASCII"));
		assertEquals("220 Rea", FTPUtil.readLine(in));
		// The server sends a last reply with no terminator and closes the connection.
		out.write("\r\n221 Bye".getBytes("US-ASCII"));
		server.close();
		// After the server closes, the unterminated last reply is still returned, then null.
		assertEquals("221 Bye", FTPUtil.readLine(in));
		assertNull(FTPUtil.readLine(in));
		client.close();
		listener.close();
	}

	@Test
	public void getPortFromPasvResponseTakesTheLastTwoNumbers() {
		// The port is 19 × 256 + 137 = 5001.
		assertEquals(5001, FTPUtil.getPortFromPasvResponse("227 Entering Passive Mode (127,0,0,1,19,137)."));
	}

	@Test
	public void isGoodOnlyFor1xxAnd2xxReplies() {
		// Only replies starting with 1 or 2 count as good; 3xx, 4xx and 5xx do not.
		assertTrue(FTPUtil.isGood("150 Opening data connection."));
		assertTrue(FTPUtil.isGood("226 Transfer complete."));
		assertFalse(FTPUtil.isGood("331 Password required."));
		assertFalse(FTPUtil.isGood("421 Service not available."));
		assertFalse(FTPUtil.isGood("530 Not logged in."));
	}

	@Test
	public void removeNonIntKeepsTheDigitsInOrder() {
		assertEquals("123456", FTPUtil.removeNonInt("fdslf123kdsafads456fds"));
	}
}
