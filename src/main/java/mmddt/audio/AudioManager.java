/*
 * Holds one process-wide operator slot that command strings are routed to. excute forwards each
 * command to whatever operator setOperator last stored, and silently drops it while none is set.
 * IEventHandler lets operators report play and record completion.
 */
package mmddt.audio;

public class AudioManager {
	
	public interface IEventHandler{
		void onPlayEnd(AudioOperatorBase operator);
		void onRecordEnd(AudioOperatorBase operator);
	};
	
	private static final AudioManager s_Instance = new AudioManager();
	
	private IAudioOperator mOperator;
	
	private AudioManager()
	{
		mOperator = null;
	}
	
	public interface IAudioOperator{
		void doCommand(String command, String params);
	}
	
	public static AudioManager getInstance(){
		return s_Instance;
	}
	
	public void excute(String command, String params){
		if (null != mOperator){
			mOperator.doCommand(command, params);
		}
	}
	
	public void setOperator(IAudioOperator operator){
		mOperator = operator; 
	}

}
