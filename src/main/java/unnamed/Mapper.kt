package unnamed

interface Mapper {
    /**
     * Input and output may both be null. No type is enforced.
     */
    fun apply(value: Any?): Any?
}
