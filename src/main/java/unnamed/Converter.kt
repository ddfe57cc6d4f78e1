package unnamed

/**
 * Interface which is used to convert an object of one class to an object of another class.
 */
interface Converter<T, R> : ContractView<R>, Mapper<T, R> {

    /**
     * The builder maps T to R like the converter and also exposes ContractActions for R.
     */
    interface ConverterBuilder<T, R> : ContractView.ContractActions<R>, Mapper<T, R>

    /**
     * Returns the specific builder interface.
     *
     * @return the specific builder.
     */
    fun builder(): ConverterBuilder<T, R>

    /**
     * Converts an object of one class to an object of another class.
     *
     * @param t the object to be converted.
     * @return converted object.
     */
    fun get(t: T): R

}
