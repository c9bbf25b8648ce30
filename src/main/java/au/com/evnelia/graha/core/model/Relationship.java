package au.com.evnelia.graha.core.model;

import java.io.Serializable;

/**
 * Natural relationship of one planet to another. Used as a key in JalsatorData's tables.
 */
public enum Relationship implements Serializable {
	FRIEND, NEUTRAL, ENEMY
}
