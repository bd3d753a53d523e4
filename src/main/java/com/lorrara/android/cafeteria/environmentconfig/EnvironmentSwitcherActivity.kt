/*
 * Lets the user pick a backend environment from a list read by reflection from a Kotlin object
 * singleton, optionally edit a custom one, and hand the result back to that singleton's
 * setEnvironment. onCreate resolves the singleton, loads its list into environmentList and takes a
 * copy of the current environment as selectedEnvironment. Every click handler and switch listener
 * then replaces selectedEnvironment with a modified copy. Tapping a non-custom item commits it at
 * once, while a custom item opens a panel of client buttons, switches and per-domain fields that
 * edit the selection until confirm. switchEnvironment refuses an empty clientId, otherwise calls
 * setEnvironment and finishes the activity.
 */
package com.lorrara.android.cafeteria.environmentconfig

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrara.android.cafeteria.environmentconfig.bean.DomainBean
import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean
import com.lorrara.android.cafeteria.environmentconfig.databinding.ActivityEnvironmentSwitcherBinding
import com.lorrara.android.cafeteria.environmentconfig.databinding.LayoutDomainEnvironmentItemBinding
import com.lorrara.android.cafeteria.environmentconfig.databinding.LayoutEnvironmentItemBinding

class EnvironmentSwitcherActivity : Activity() {
    private val binding by lazy {
        ActivityEnvironmentSwitcherBinding.inflate(layoutInflater)
    }
    val environmentList = mutableListOf<EnvironmentBean>()
    lateinit var environmentConfig:Any


    private lateinit var environmentConfigClass: Class<*>


    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        context = this

        // The environment config is a Kotlin object living in another module, reached by reflection
        environmentConfigClass = Class.forName("com.lorrara.android.cafeteria.environment.EnvironmentConfig")
        // Class.forName throws if the class is absent, and objectInstance is null unless the class
        // is a Kotlin object declaration, so the !! fails fast in that case.
        environmentConfig = environmentConfigClass.kotlin.objectInstance!!

        val getEnvironmentListMethod = environmentConfigClass.getMethod("getEnvironmentList")
        // as? yields null if the method returns something other than a List, and filterIsInstance
        // drops foreign elements, so either case ends in an empty, blank list rather than a crash.
        val list = getEnvironmentListMethod.invoke(environmentConfig) as? List<*>

        val filterIsInstance = list?.filterIsInstance<EnvironmentBean>() ?: emptyList()
        environmentList.addAll(filterIsInstance)

        // Must be assigned before the title and the listeners below read it; all later edits build
        // new copies instead of changing the instance returned by getEnvironment.
        selectedEnvironment = getCurrentEnvironment().deepCopy()
        binding.title.text =
            "${getString(R.string.mc_environment_switcher_env_config)}(${selectedEnvironment.name})"

        binding.envList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = EnvListAdapter()
        }

        binding.switchHeader.setOnCheckedChangeListener { _, isChecked ->
            selectedEnvironment = selectedEnvironment.copy(isHeader = isChecked)
        }

        // The guard matters because updateCustomEnvironmentLayout sets switchProduct.isChecked
        // programmatically, which fires this listener. Only a real change clears environment,
        // clientId and clientSecret, forcing a new client choice from the other product group.
        binding.switchProduct.setOnCheckedChangeListener { _, isChecked ->
            if (selectedEnvironment.isProduct != isChecked) {
                selectedEnvironment =
                    selectedEnvironment.copy(environment = "", clientId = "", clientSecret = "", isProduct = isChecked)
                updateCustomEnvironmentLayout()
            }
        }

        updateCustomEnvironmentLayout()
    }


    /**
     * Working selection shared by every handler; it is lateinit, so nothing may read it before
     * onCreate assigns it.
     */
    lateinit var selectedEnvironment: EnvironmentBean
    private fun getCurrentEnvironment(): EnvironmentBean {
        val function = environmentConfigClass.getMethod("getEnvironment")
        val result = function.invoke(environmentConfigClass.kotlin.objectInstance)
        return result as EnvironmentBean
    }


    /**
     * Reads environmentList directly and is never notified, so the list must be complete before
     * this adapter is attached.
     */
    inner class EnvListAdapter : RecyclerView.Adapter<EnvConfigViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvConfigViewHolder {
            return EnvConfigViewHolder(
                LayoutEnvironmentItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: EnvConfigViewHolder, position: Int) {
            holder.bindData(environmentList[position])
        }

        override fun getItemCount(): Int {
            return environmentList.size
        }
    }


    inner class EnvConfigViewHolder(private val binding: LayoutEnvironmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(environmentBean: EnvironmentBean) {
            binding.tvName.text = environmentBean.name
            binding.tvEnvironment.text = environmentBean.environment
            // Custom entries open the editing panel; others go straight to switchEnvironment,
            // which can still reject them for an empty clientId.
            binding.root.setOnClickListener {
                selectedEnvironment = environmentBean.deepCopy()
                if (selectedEnvironment.isCustom) {
                    updateCustomEnvironmentLayout()
                } else {
                    switchEnvironment()
                }
            }
        }
    }

    private fun updateCustomEnvironmentLayout() {
        // The panel only shows for custom selections, and the rest of this method rebuilds it only
        // in that case.
        binding.llCustom.visibility = if (selectedEnvironment.isCustom) View.VISIBLE else View.GONE
        if (selectedEnvironment.isCustom) {
            binding.tvConfirm.setOnClickListener {
                selectedEnvironment =
                    selectedEnvironment.copy(environment = binding.editEnvironmentAll.text.toString())
                switchEnvironment()
            }

            binding.switchHeader.isChecked = selectedEnvironment.isHeader
            binding.switchProduct.isChecked = selectedEnvironment.isProduct

            binding.llClient.removeAllViews()

            // One client button per distinct fixedField among non-custom environments with the
            // same product flag; distinctBy keeps the first entry. For example, three such
            // environments where two share a fixedField give two buttons.
            val nonCustomEnvs = environmentList.filter { !it.isCustom }
                .filter { it.isProduct == selectedEnvironment.isProduct }
            val distinctBy = nonCustomEnvs.distinctBy { env ->
                env.fixedField
            }

            var name = ""
            distinctBy.forEach {
                // If several candidates match, name ends up as the last matching one.
                if (selectedEnvironment.isSameFixedFields(it)) {
                    name = it.name
                }
                binding.llClient.addView(createCustomClientView(it))
            }
            // With exactly one candidate and no match, that client is adopted automatically. For
            // example, after toggling product clears clientId, a single candidate fills clientId,
            // clientSecret and ext back in.
            if (distinctBy.size == 1 && name.isEmpty()) {
                distinctBy[0].apply {
                    name = this.name
                    selectedEnvironment =
                        selectedEnvironment.copy(clientId = clientId, clientSecret = clientSecret, ext = ext)
                }
            }
            // With no match and several candidates, the label shows empty parentheses.
            updateCustomCurrentClient(name)

            binding.editEnvironmentAll.setText(selectedEnvironment.environment)

            binding.rvDomainEnvironment.layoutManager =
                LinearLayoutManager(binding.rvDomainEnvironment.context, LinearLayoutManager.VERTICAL, false)
            // A fresh adapter is built on every call so the rows reflect the current selection's
            // domainEnvironmentMap.
            binding.rvDomainEnvironment.adapter =
                DomainEnvListAdapter(selectedEnvironment.domainEnvironmentMap.values.toList())
        }
    }


    /**
     * Choosing a client copies only clientId, clientSecret and ext, leaving the environment text
     * and flags untouched.
     */
    private fun createCustomClientView(environmentBean: EnvironmentBean): View? {
        return Button(context).apply {
            text = environmentBean.name
            setOnClickListener {
                selectedEnvironment = selectedEnvironment.copy(clientId = environmentBean.clientId,
                    clientSecret = environmentBean.clientSecret, ext = environmentBean.ext)
                updateCustomCurrentClient(environmentBean.name)
            }
        }
    }

    private fun updateCustomCurrentClient(clientName: String = "") {
        binding.tvClient.text =
            getString(R.string.mc_environment_switcher_custom_fixed_field) + "($clientName)"
    }

    private fun switchEnvironment() {
        // An empty clientId keeps the activity open with a toast instead of committing.
        if (selectedEnvironment.clientId.isEmpty()) {
            Toast.makeText(context,
                getString(R.string.mc_environment_switcher_tips_fixed_field_null),
                Toast.LENGTH_SHORT).show()
            return
        }

        val setEnvironmentMethod =
            environmentConfigClass.getMethod("setEnvironment", Context::class.java, EnvironmentBean::class.java)
        // The activity finishes only after invoke returns; an exception thrown inside
        // setEnvironment surfaces as InvocationTargetException and skips finish.
        setEnvironmentMethod.invoke(environmentConfigClass.kotlin.objectInstance,
            context,
            selectedEnvironment)
        finish()
    }

    inner class DomainEnvListAdapter(private val domainEnvList: List<DomainBean>) :
        RecyclerView.Adapter<DomainEnvConfigViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomainEnvConfigViewHolder {
            return DomainEnvConfigViewHolder(
                LayoutDomainEnvironmentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: DomainEnvConfigViewHolder, position: Int) {
            holder.bindData(domainEnvList[position])
        }

        override fun getItemCount(): Int {
            return domainEnvList.size
        }
    }

    inner class DomainEnvConfigViewHolder(private val binding: LayoutDomainEnvironmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var watcher: TextWatcher? = null
        fun bindData(domainEnvBean: DomainBean) {
            // The label shows domain or devDomain according to the product flag at bind time.
            binding.tvDomain.text = "域名:" + if(selectedEnvironment.isProduct) domainEnvBean.domain else domainEnvBean.devDomain
            watcher?.let { binding.editEnvironment.removeTextChangedListener(it) }
            binding.editEnvironment.setText(domainEnvBean.environment)
            val newWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Writes straight into the DomainBean taken from selectedEnvironment's map
                    // when the adapter was built, so domain edits need no copy step before
                    // confirm.
                    domainEnvBean.environment = s.toString()
                }
            }
            binding.editEnvironment.addTextChangedListener(newWatcher)
            watcher = newWatcher
        }
    }
}
