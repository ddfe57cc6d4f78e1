/*
 * Open subclass of TwoFaStateBase that adds no members of its own.
 */
package unnamed

open class ChangeTwoFaAnsState : TwoFaStateBase() {

}
