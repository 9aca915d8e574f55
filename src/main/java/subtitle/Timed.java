/*
 * Empty marker interface carrying the Internal annotation.
 */
package subtitle;

import fb.Internal;

@Internal
public interface Timed {}
