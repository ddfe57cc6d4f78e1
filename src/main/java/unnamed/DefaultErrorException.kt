package unnamed

open class DefaultErrorException : ez4()
