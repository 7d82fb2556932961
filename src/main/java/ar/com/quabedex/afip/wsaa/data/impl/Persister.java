/*
 * Package-private contract to delete, load and save one value of type T.
 */
package ar.com.quabedex.afip.wsaa.data.impl;

import javax.annotation.Nonnull;

interface Persister<T> {

    public void delete();

    public T load();

    public void save(@Nonnull final T object);
}
