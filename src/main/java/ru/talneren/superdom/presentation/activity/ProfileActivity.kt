// PLACEHOLDER: replaced by issue 7
package ru.talneren.superdom.presentation.activity

import androidx.appcompat.app.AppCompatActivity

class ProfileActivity : AppCompatActivity()
