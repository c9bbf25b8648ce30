package au.com.evnelia.graha.core.model;

import java.io.Serializable;

/**
 * Direction of motion over a stored transit interval.
 */
public enum TransitType implements Serializable {
	DIRECT, RETROGRADE
}
