/*
 * Base operator holding an ordered list of command objects, each bound to one command string.
 * doCommand offers the incoming string to each in registration order and stops at the first match,
 * so unmatched strings do nothing. Each instance registers itself with NotificationHandler when
 * constructed, and subclasses override onNotify to react. Save path, reporter and event handler
 * are protected fields that subclass commands read.
 */
package mmddt.audio;

import com.ixdevel.speexlibrary.player.NotificationHandler;

import java.util.ArrayList;
import java.util.List;

public class AudioOperatorBase implements NotificationHandler.INotification, AudioManager.IAudioOperator{
	public abstract class AudioOperateCommand{
		private String mCommand;
		
		public AudioOperateCommand(String command){
			mCommand = command;
		}
		
		public final boolean invoke(String command, String params){
			boolean result = false;
			// A null command string throws NullPointerException here.
			if(command.equals(mCommand)){
				doOperate(params);
				result = true;
			}
			
			return result;
		}
		
		protected abstract void doOperate(String param);
	}
	
	public interface Reporter{
		void report(int code, String param);
	}
	
	private List<AudioOperateCommand> mCommandList;

	protected String mAudioFileSavePath;
	protected Reporter mReporter;
	protected AudioManager.IEventHandler mHandler;
	
	public AudioOperatorBase(){
		mCommandList = new ArrayList<AudioOperateCommand>();
		// An empty path is the unset value that the speex start-record command checks.
		mAudioFileSavePath = ""; 
		
		mReporter = null;
		mHandler = null;
		
		NotificationHandler.getInstance().register(this);
	}
	
	@Override 
	public void doCommand(String command, String params) {	
		
		for (AudioOperateCommand cmd : mCommandList){
			if (cmd.invoke(command, params)){
				break;
			}
		}

	}
	
	public final AudioOperatorBase addCommand(AudioOperateCommand commander){
		// contains uses equals, which these commands don't override, so only the same object is
		// kept out. Two commands with the same string are both added, and only the first is ever
		// run.
		if (!mCommandList.contains(commander)){
			mCommandList.add(commander);
		}
		
		return this;
	}
	
	public void setAudioFileSavePath(String filePath){
		mAudioFileSavePath = filePath;
	}

	public void setReporter(Reporter reporter) {
		this.mReporter = reporter;
	}

	public Reporter getReporter() {
		return mReporter;
	}
	
	public void setEventHandler(AudioManager.IEventHandler handler){
		mHandler = handler;
	}

	public AudioManager.IEventHandler getEventHandler(){
		return mHandler;
	}

	@Override
	public void onNotify(NotificationHandler.Message msg) {
	}
}
