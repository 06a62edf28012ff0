/*
 * Exposes one permission name as a compile-time string constant in a nested class.
 */
package it.priralor.www_feettometres;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "it.priralor.feettometers.permission.C2D_MESSAGE";
	}
}
