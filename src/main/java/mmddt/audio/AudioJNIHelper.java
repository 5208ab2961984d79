/*
 * Bridges native code and the Java audio layer. Native methods supply the audio folder and receive
 * play-end, record-end and record-timeout callbacks. excuteAudioCommand turns an integer code into
 * a speex command string and forwards it through the AudioManager singleton. initAudioOperator
 * must run first, because AudioManager drops commands while no operator is set. Two standalone
 * helpers trim a folder and hash a string to lowercase hex MD5.
 */
package mmddt.audio;

import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AudioJNIHelper {
	
	public static native String getAudioFolderPath();
	public static native void onPlayEnd(String filePath);
	public static native void onRecordEnd(int seconds);
	public static native void onRecordTimeout();
	
	public static final int FILE_MAX_COUNT = 10;
	public static final int DELETE_NUM_PER_EACH = 5;
	
	/**
	 * An unknown code still reaches the operator, as OPERATE_NONE, which no registered command
	 * matches, so nothing happens.
	 */
	public static void excuteAudioCommand(int commandCode, String params){		
		String command = translateCommandCodeToCommand(commandCode);
		
		Log.d("mmddt", "excuteAudioCommand ==> command = " + command + "params = " + params);
		AudioManager.getInstance().excute(command, params);
	}

	public static void clearFolder(String dir){
		File folder = new File(dir);
		
		if (!folder.isDirectory()){
			return;
		}
		
		File[] files = folder.listFiles();
		// Trims only once the folder holds FILE_MAX_COUNT (10) or more entries, and then deletes
		// the first five in listFiles order, so 12 entries become 7.
		if (files.length >= FILE_MAX_COUNT){
			for (int i = 0; i < DELETE_NUM_PER_EACH; ++i){
				files[i].delete();
			}
		}
	}
	
	public static String parseStrToMd5L32(String str){
		String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // across charsets.
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes){
                int bt = b&0xff;
                // Each masked byte is 0..255, and values below 16 get a leading zero so every byte
                // yields two digits: 0x0A becomes "0a". The result is always 32 characters.
                if (bt < 16){
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays null only if the MD5 algorithm is unavailable.
        return reStr;
	}

	public static void initAudioOperator() {			
		AudioOperatorBase op = new AudioOperatorSpeex(); 
	    
		String folder = getAudioFolderPath();
		// The name is appended with no separator, so the folder string must end in one for the
		// file to land inside it.
		op.setAudioFileSavePath(folder + "ogg_speex_test.spx");

		AudioManager.getInstance().setOperator(op);	
	}

	// Maps the command codes sent from native code to speex operator commands.
	private static String translateCommandCodeToCommand(int code){
		String command; 
		
		// Codes 0 and 1 control playback, and 2 and 3 control recording.
		switch (code){
		case 2:
			command = AudioOperatorSpeex.OperatorSpeexCommand.START_RECORD;
			break;
		case 3:
			command = AudioOperatorSpeex.OperatorSpeexCommand.STOP_RECORD;
			break;
			
		case 0:
			command = AudioOperatorSpeex.OperatorSpeexCommand.PLAY_AUDIO;
			break;
		case 1:
			command = AudioOperatorSpeex.OperatorSpeexCommand.STOP_PLAY_AUDIO;
		    break;
		    
		default:
			command = AudioOperatorSpeex.OperatorSpeexCommand.OPERATE_NONE;
			break;
		}

		return command;
	}
}
