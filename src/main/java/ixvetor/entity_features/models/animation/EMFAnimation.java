/*
 * Deprecated empty class that declares no fields, methods or behavior.
 */
package ixvetor.entity_features.models.animation;

@Deprecated
public class EMFAnimation  {
}
