// Plain stand-in for the Xiaomi push SDK (not the real SDK): the result of a command such as
// "register" or "set-alias"; result code 0 is success.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

	private final String mCommand;

	private final List<String> mArguments;

	private final long mResultCode;

	MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
		mCommand = command;
		mArguments = arguments;
		mResultCode = resultCode;
	}

	public String getCommand() {
		return mCommand;
	}

	public List<String> getCommandArguments() {
		return mArguments;
	}

	public long getResultCode() {
		return mResultCode;
	}

	@Override
	public String toString() {
		return "MiPushCommandMessage{command=" + mCommand + ", arguments=" + mArguments + ", resultCode=" + mResultCode + "}";
	}
}
