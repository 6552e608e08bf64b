/*
 * Keeps one registry per session key, created on first lookup, each holding up to 256 message
 * processors indexed by message code.
 */
package com.lorrerel.profinanceapi.protocol;

import com.lorrerel.profinanceapi.c.assets.MessageProcessor;
import com.lorrerel.profinanceapi.connection.SessionKey;

import java.util.HashMap;
import java.util.Map;

public class MessageProcessorRegistry {
	// one registry per key
	private static Map<SessionKey, MessageProcessorRegistry> instances = new HashMap();
	// processors indexed by message code
	private MessageProcessor[] processors = new MessageProcessor[256];

	private MessageProcessorRegistry(SessionKey key) {
	}

	/**
	 * Synchronized because the shared map is a plain HashMap; keys are matched by SessionKey
	 * equality, so equal keys get the same registry.
	 */
	public static synchronized MessageProcessorRegistry getInstance(SessionKey key) {
		MessageProcessorRegistry instance;
		instance = instances.get(key);
		if (instance == null) {
			instance = new MessageProcessorRegistry(key);
			instances.put(key, instance);
		}
		return instance;
	}

	/**
	 * An empty slot throws RuntimeException; an id outside 0 to 255 throws
	 * ArrayIndexOutOfBoundsException instead.
	 */
	public MessageProcessor getProcessor(int id) {
		if (this.processors[id] != null) {
			return this.processors[id];
		}
		throw new RuntimeException("Processor not found for message code " + id);
	}
}
