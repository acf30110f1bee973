import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.StringTokenizer;

/*
*These are functions are implemented for the file transfers to test and work with FTP servers
*/
public class FTPUtil { 

/**
	Gets the Port # that the server has for you to connect to
 */   
	public static int getPortFromPasvResponse(String pasvResponse){
		StringTokenizer strTkn = new StringTokenizer(pasvResponse,",");
		String highOrderStr = null;
		String lowOrderStr = null;
		int port = - 1;
		// Only the last two comma-separated tokens are kept. Fewer than two leave a null that
		// makes removeNonInt throw.
		while(strTkn.hasMoreElements()){
			highOrderStr = lowOrderStr;
			lowOrderStr = strTkn.nextToken();	
		}
		highOrderStr = removeNonInt(highOrderStr);
		lowOrderStr = removeNonInt(lowOrderStr);
		
		// The port is high * 256 + low. Example: "(192,168,1,2,19,137)" gives 19 * 256 + 137 =
		// 5001.
		port = ((Integer.parseInt(highOrderStr))<<8)&0x0000ff00 | Integer.parseInt(lowOrderStr)&0x000000ff;
		return port;		
	}
	
/**
	Checks if a server response is good or not
 */
	public static boolean isGood(String response){
		//what digit do the good responses start with
		if (response.charAt(0) != '2' && response.charAt(0)!='1'){
			return false;
		}
		else
			return true;	
	}
/**
	Reads from the reader until a line terminator is reached, skipping leading
	line terminators. At most 120 chars are read; a longer line is cut off.
	Returns null if the read times out or the stream ends before the line starts;
	a line cut off by the end of the stream is returned as it is.
 */
	public static String readLine(InputStreamReader isr)
		throws IOException {
		char[] buffer = new char[120];
		char last1= 'a';
		int c;
		try{
			do {
				last1 = (char)(c = isr.read());
			}
			while (last1 == '\r' || last1=='\n');
			if (c < 0)
				return null;
				buffer[0] = last1;
			}
		catch(InterruptedIOException ie){
			return null;
		}
		int x = 1;
		try{
			for (x=1; x < buffer.length; ++x) {
				if ((c = isr.read()) < 0)
					break;
				buffer[x]=(char) c;
				last1 = buffer[x];
				// The terminator is not copied into the result. A line longer than 120 chars
				// leaves its rest unread in the stream.
				if (last1 == '\n' || last1 == '\r')
					break;
			}
			String s = new String(buffer,0,x);
			return s;
		}
		catch(InterruptedIOException ie){
			String s =new String(buffer,0,x);
			return s;
		}
		
	}
/**
	This takes a string and removes all the non integer values from it and returns a string 
	that should only be the integer digits is contained in it
	example "fdslf123kdsafads456fds" would become 123456
 */
	static public String removeNonInt(String s){
	StringBuffer name = new StringBuffer(s);
	for(int i=0;i<name.length();i++){
		if(!Character.isDigit(name.charAt(i))){
			name = name.deleteCharAt(i);
			// Stepping back re-checks the char that shifted into position i after the delete.
			i--;
			}
		}
		return name.toString();		
	}
 
  
}
