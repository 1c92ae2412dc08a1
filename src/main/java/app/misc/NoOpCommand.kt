/*
 * A BaseFragment2 subclass that adds no members of its own.
 */
package app.misc

import app.dispatch2.BaseFragment2

class NoOpCommand : BaseFragment2()
