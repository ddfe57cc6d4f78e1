package unnamed

/**
 * Tests of an RMS product type code (as SettingsCache.getRmsProductTypes lists them).
 */
fun String.isBo() = equals("BO", true)

fun String.isCo() = equals("CO", true)

fun String.isCnc() = equals("CNC", true)

fun String.isMis() = equals("MIS", true)

fun String.isMtf() = equals("MTF", true)

fun String.isNrml() = equals("NRML", true)
